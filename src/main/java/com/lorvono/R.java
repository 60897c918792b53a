package com.lorvono;

public final class R {
}
