package com.elvovia.ad.internal;

/** Stand-in for the Five ad SDK's ad selector callback type (not served by a registry); AdController.AdSelectorCallbackImpl implements it. */
public interface AdSelectorCallback {
}
