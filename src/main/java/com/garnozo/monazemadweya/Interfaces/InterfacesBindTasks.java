package com.garnozo.monazemadweya.Interfaces;

public interface InterfacesBindTasks {
    /**
     * Callback taking a tab index; the caller decides what each index means.
     */
    public void BindInterfaces(int TabIndex);
}
