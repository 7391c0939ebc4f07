/*
 * Annotation carrying one string value for types; with CLASS retention it is recorded in class
 * files but not readable through runtime reflection.
 */
package valnedor.voiceutils.module.utils.mixins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface MixinTargetName {
    String value();
}
