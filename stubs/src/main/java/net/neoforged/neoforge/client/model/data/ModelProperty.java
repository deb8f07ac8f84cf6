// Stand-in for NeoForge 21.1: a key of model data.
package net.neoforged.neoforge.client.model.data;

public class ModelProperty<T> {}
