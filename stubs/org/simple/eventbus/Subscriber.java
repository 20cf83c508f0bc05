// Stand-in for AndroidEventBus's org.simple.eventbus.Subscriber (library not served by any Maven
// registry): marks a one-argument method that EventBus.register subscribes, with its tag and the
// thread it is called on.
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag() default EventBus.DEFAULT_TAG;

    ThreadMode mode() default ThreadMode.MAIN;
}
