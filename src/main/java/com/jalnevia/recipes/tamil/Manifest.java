/*
 * Holds the C2D_MESSAGE permission name string for this package.
 */
package com.jalnevia.recipes.tamil;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.jalnevia.recipes.tamil.permission.C2D_MESSAGE";
    }
}
