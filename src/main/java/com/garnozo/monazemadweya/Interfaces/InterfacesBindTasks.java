package com.garnozo.monazemadweya.Interfaces;

public interface InterfacesBindTasks {
    /**
     * Callback taking the id of the action bar control that was tapped.
     */
    public void BindInterfaces(int ControlID);
}
