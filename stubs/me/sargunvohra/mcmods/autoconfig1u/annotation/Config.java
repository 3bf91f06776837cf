// Stand-in for AutoConfig's @Config: names a config class; its file is <config dir>/<name>.toml.
package me.sargunvohra.mcmods.autoconfig1u.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Config {
    String name();
}
