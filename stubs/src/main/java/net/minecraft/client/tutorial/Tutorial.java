// Stand-in for Minecraft 1.21.1: the tutorial hints and the step they are at.
package net.minecraft.client.tutorial;

public class Tutorial {
    private TutorialSteps step = TutorialSteps.MOVEMENT;
    public void setStep(TutorialSteps step) { this.step = step; }
}
