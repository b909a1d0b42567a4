package com.flipkart.seller.core.events;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's default event bus. A posted event reaches, on the main thread, every registered
 * subscriber's public onEventMainThread method whose parameter type the event is an instance of.
 */
public class EventBus {

    private static final String HANDLER_METHOD = "onEventMainThread";
    private static final List<Object> subscribers = new CopyOnWriteArrayList<>();

    public static void registerWithDefault(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    /**
     * The app posts no sticky events, so nothing is pending for the new subscriber.
     */
    public static void registerStickyWithDefault(Object subscriber) {
        registerWithDefault(subscriber);
    }

    public static void unregisterFromDefault(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * The app posts no sticky events, so there is none to remove.
     */
    public static void removeStickyFromDefault(Object event) {
    }

    public static void postToDefault(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private static void deliver(Object event) {
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.getName().equals(HANDLER_METHOD) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
