// Stand-in for NeoForge 21.1: marker of the events posted on a mod's bus.
package net.neoforged.fml.event;

public interface IModBusEvent {}
