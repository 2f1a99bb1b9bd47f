// Stand-in for net.minecraftforge.eventbus.EventBus (Minecraft 1.20.1 / Forge 47): a working event bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private interface Listener {
        void invoke(Event event);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        Object receiver = statics ? null : target;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Methods of the wrong shape are skipped without a word, whereas Forge throws on
                // an annotated method with the wrong argument count or a non-event argument.
                if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics
                        || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                    continue;
                m.setAccessible(true);
                Class<?> eventType = m.getParameterTypes()[0];
                Type generic = m.getGenericParameterTypes()[0] instanceof ParameterizedType p
                        && GenericEvent.class.isAssignableFrom(eventType) ? p.getActualTypeArguments()[0] : null;
                // Listeners run in registration order; Forge sorts them by priority.
                listeners.add(event -> {
                    if (!eventType.isInstance(event))
                        return;
                    if (generic != null && !(generic instanceof java.lang.reflect.WildcardType)
                            && !generic.equals(((GenericEvent<?>) event).getGenericType()))
                        return;
                    try {
                        m.invoke(receiver, event);
                    } catch (InvocationTargetException e) {
                        if (e.getCause() instanceof RuntimeException r)
                            throw r;
                        if (e.getCause() instanceof Error err)
                            throw err;
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                });
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        // A lambda's event type cannot be read back, so the listener is tried on each event and an
        // event class that fails the lambda's own cast is remembered as not wanted.
        Set<Class<?>> refused = new HashSet<>();
        listeners.add(event -> {
            if (refused.contains(event.getClass()))
                return;
            try {
                ((Consumer<Event>) consumer).accept(event);
            } catch (ClassCastException e) {
                String msg = e.getMessage();
                if (msg == null || !msg.startsWith("class " + event.getClass().getName() + " cannot be cast"))
                    throw e;
                refused.add(event.getClass());
            }
        });
    }

    @Override
    public boolean post(Event event) {
        // The loop stops at the first cancel, so no later listener sees a cancelled event; Forge
        // still hands it to listeners set to receive cancelled events.
        for (Listener l : listeners) {
            if (event.isCanceled())
                break;
            l.invoke(event);
        }
        return event.isCanceled();
    }
}
