package com.obronix.common.baselibcomponent;

public final class R {

}
