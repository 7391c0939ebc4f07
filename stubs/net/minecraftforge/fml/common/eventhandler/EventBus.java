// Stand-in for Forge's EventBus: calls every registered @SubscribeEvent method whose parameter type
// the posted event is an instance of, in the order they were registered.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    private final List<Object[]> handlers = new CopyOnWriteArrayList<>();

    public void register(Object target) {
        // Handlers stay in registration order; Forge sorts listeners by EventPriority.
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Object[] {target, method});
            }
        }
    }

    public boolean post(Event event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                            : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // Always false here; Forge returns whether a cancelable event ended canceled.
        return false;
    }
}
