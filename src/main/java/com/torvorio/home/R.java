package com.torvorio.home;

public final class R {}
