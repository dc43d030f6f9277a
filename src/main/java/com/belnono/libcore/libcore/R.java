package com.belnono.libcore.libcore;

final public class R {
}
