package com.elvovia.ad.internal;

/** Stand-in for the Five ad SDK's ad loader (not served by a registry): the ad selector only holds it. */
public class AdLoader {
}
