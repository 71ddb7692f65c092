// Replacement for classicbt: outcome of removing a bond.
package com.allenliu.classicbt.listener;

public interface ResultListener {
    void success();

    void failed(Exception e);
}
