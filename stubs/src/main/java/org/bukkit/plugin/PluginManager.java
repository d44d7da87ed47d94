// Stand-in for Bukkit's org.bukkit.plugin.PluginManager: registers listeners and passes each fired event to the handlers of its type.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void callEvent(Object event) {
		for (Listener listener : listeners) {
			for (Method m : listener.getClass().getMethods()) {
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1
						&& m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						// A handler that fails throws here, unlike Bukkit, which logs the error
						// and goes on to the other handlers.
						throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + m, e);
					}
				}
			}
		}
	}
}
