package com.bytedance;

/** Stand-in for Pangle's code-protection marker annotation (the Pangle SDK is not served by a registry). */
public @interface JProtect {
}
