/*
 * Replays a text file of JS-style calls against the package's native modules and prints what each
 * call sends back. run makes one context with a printing event emitter, creates the modules once
 * and passes each matching line to call. call finds the @ReactMethod by module and method name and
 * fills its parameters through convert. The modules are made only once, so any state they hold
 * carries from one line to the next, and the order of lines in the file matters.
 */
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.norvotia.reactModule.WizPackage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Does React Native's part, under Robolectric (the Android host): takes the modules from the project's
 * package and makes the JS calls that the file named by -Dcalls holds, one a line, such as
 * WizZoom.login("ann@example.org", "secret"). It prints what each callback, promise and event is given.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    /**
     * The whole trimmed line must match. Group 1 is the module name, group 2 the method, and group
     * 3 everything between the first '(' and the last ')'. So M.f("u", 5) gives M, f and "u", 5.
     */
    private static final Pattern CALL = Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\)");

    @Test
    public void run() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // This is registered before any call so that getJSModule finds the emitter when a module
        // sends an event; without it the lookup returns null.
        context.registerJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class,
                (name, data) -> System.out.println("  event " + name + " " + data));
        List<NativeModule> modules = new WizPackage().createNativeModules(context);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            Matcher call = CALL.matcher(line.trim());
            if (!call.matches()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                // Wrapping the argument text in brackets parses it as a JSON array, so "a", 5,
                // {"k":true} becomes three values in order.
                call(modules, call.group(1), call.group(2), new JSONArray("[" + call.group(3) + "]"));
            } catch (InvocationTargetException e) {
                System.out.println("  threw " + e.getCause());
            } catch (Exception e) {
                System.out.println("  host error " + e);
            }
        }
    }

    private static void call(List<NativeModule> modules, String moduleName, String methodName, JSONArray args) throws Exception {
        for (NativeModule module : modules) {
            for (Method method : module.getClass().getMethods()) {
                if (module.getName().equals(moduleName) && method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                    Class<?>[] types = method.getParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        // The parameter count comes from the method, not the line. Missing
                        // arguments arrive as null, which still yields a Callback or Promise for
                        // those types, and extra arguments are ignored.
                        values[i] = convert(types[i], i < args.length() ? args.get(i) : null);
                    }
                    method.invoke(module, values);
                    return;
                }
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName + " is no @ReactMethod");
    }

    /** Turns a JSON value into the parameter's type, as React Native does. */
    private static Object convert(Class<?> type, Object value) throws Exception {
        if (type == Callback.class) {
            return (Callback) args -> System.out.println("  callback " + Arrays.toString(args));
        }
        if (type == Promise.class) {
            return new Promise() {
                public void resolve(Object result) {
                    System.out.println("  promise resolved " + result);
                }

                public void reject(Throwable throwable) {
                    System.out.println("  promise rejected " + throwable);
                }
            };
        }
        // A JSON object becomes a flat map. Booleans stay booleans, and numbers go through
        // intValue, so 2.7 becomes 2. Anything else, nested objects and arrays included, is stored
        // as its text, and JSON null is stored as a null string.
        if (type == ReadableMap.class && value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            WritableMap map = Arguments.createMap();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object entry = object.get(key);
                if (entry instanceof Boolean) {
                    map.putBoolean(key, (Boolean) entry);
                } else if (entry instanceof Number) {
                    map.putInt(key, ((Number) entry).intValue());
                } else {
                    map.putString(key, entry == JSONObject.NULL ? null : entry.toString());
                }
            }
            return map;
        }
        // Other values pass through unchanged, apart from JSON null. A value whose type the
        // parameter can't take makes invoke throw, which run reports as a host error.
        return value == JSONObject.NULL ? null : value;
    }
}
