/*
 * Marks a type with one string value; kept in class files but hidden from runtime reflection.
 */
package valnedor.voiceutils.mixins.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MixinTargetName {

    String value();

}
