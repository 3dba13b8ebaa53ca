package com.elvovia.ad.internal.context;

import com.elvovia.ad.internal.util.Result;

/** Stand-in for the Five ad SDK's context manager (not served by a registry): turns a chosen cached ad into a loaded ad context. */
public class ContextManager {

    public Result loadAdContext(CachedAdContext cached, SelectorContext selectorContext, boolean fromCache) {
        return Result.success(new AdContext(cached.adData));
    }
}
