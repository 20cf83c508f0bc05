/*
 * Describes one subscriber method together with its event type, thread mode, priority and sticky
 * flag. Equality compares a lazily built text key rather than the Method object.
 */
package com.qx.wz.external.eventbus;

import java.lang.reflect.Method;

public final class SubscriberMethod {
	final Method method;
	final ThreadMode threadMode;
	final Class<?> eventType;
	final int priority;
	final boolean sticky;
	/** Used for efficient comparison */
	String key;  

	public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
		this.method = method;
		this.threadMode = threadMode;
		this.eventType = eventType;
		this.priority = priority;
		this.sticky = sticky;
	}

	private synchronized void buildKey() {
		if (key == null) {
			// Key has the form "a.B#onEvent(a.E": declaring class, method name and event type
			// name.
			StringBuilder builder = new StringBuilder(64);
			builder.append(method.getDeclaringClass().getName());
			builder.append('#').append(method.getName());
			builder.append('(').append(eventType.getName());
			key = builder.toString();
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (o == this) {
          return true;
      } else if (o instanceof SubscriberMethod) {
			buildKey();
			SubscriberMethod other = (SubscriberMethod) o;
			other.buildKey();
			return key.equals(other.key);
		} else {
			return false;
		}
	}

	@Override
	public final int hashCode() {
		// Consistent with equals: equal keys mean the same declaring class and method name, which
		// Method.hashCode is based on.
		return method.hashCode();
	}
}
