// Stand-in for the Fabric loader's @Environment: marks a class or member as belonging to one side.
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
