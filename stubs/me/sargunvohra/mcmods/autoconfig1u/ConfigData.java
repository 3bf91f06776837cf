// Stand-in for AutoConfig's ConfigData: the type of a config class, checked after each load.
package me.sargunvohra.mcmods.autoconfig1u;

public interface ConfigData {
    /** Called after the config is read; throwing makes AutoConfig fall back to the defaults. */
    default void validatePostLoad() throws ValidationException {
    }

    class ValidationException extends Exception {
    }
}
