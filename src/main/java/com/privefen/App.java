/*
 * Subclass of UApplication whose onCreate adds nothing to the superclass's own startup.
 */
package com.privefen;

import com.zenlanex.UApplication;

public class App extends UApplication{

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
