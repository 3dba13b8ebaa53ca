package com.elvovia.ad.internal.adselector;

/** Stand-in for the Five ad SDK's ad selector config (not served by a registry): the ad selector only holds it. */
public class SelectorConfig {
}
