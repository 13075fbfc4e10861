/*
 * Adapts a static call to NullableFunction: apply casts its argument to String and passes it, with
 * the stored DiConstructor, to DiUbConfiguration.h.
 */
package app.config;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.ub.config.DiUbConfiguration;
import com.smaato.sdk.core.util.fi.NullableFunction;

public final class ConfigFactoryFunction implements NullableFunction {

    public final DiConstructor constructor;

    public ConfigFactoryFunction(DiConstructor constructor) {
        this.constructor = constructor;
    }

    @Override
    public Object apply(Object config) {
        // An argument that is not a String throws ClassCastException.
        return DiUbConfiguration.h(constructor, (String) config);
    }
}
