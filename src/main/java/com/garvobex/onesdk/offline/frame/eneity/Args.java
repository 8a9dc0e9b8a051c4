/*
 * Four free-form string arguments. The class is Serializable, so it can be written with Java
 * serialization.
 */
package com.garvobex.onesdk.offline.frame.eneity;

import java.io.Serializable;

/**
 * Extension arguments; their meaning depends on the request that carries them.
 */
public class Args implements Serializable {
    public String arg1;
    public String arg2;
    public String arg3;
    public String arg4;

    @Override
    public String toString() {
        // Null fields print as "null".
        return "Args [arg1=" + arg1 + ", arg2=" + arg2 + ", arg3=" + arg3 + ", arg4=" + arg4 + "]";
    }
}
