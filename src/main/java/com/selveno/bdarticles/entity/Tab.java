package com.selveno.bdarticles.entity;

/**
 * A bottom tab as the server configures it.
 */
public class Tab {
    public Integer id;
    public String name;
    public String config;
}
