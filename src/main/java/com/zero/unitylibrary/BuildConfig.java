package com.zero.unitylibrary;

public final class BuildConfig {
}
