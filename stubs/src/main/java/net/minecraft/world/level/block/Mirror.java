// Stand-in for Minecraft 1.21.1: a mirroring (LEFT_RIGHT flips north/south, FRONT_BACK flips east/west).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;
    public Direction mirror(Direction d) { return getRotation(d) == Rotation.NONE ? d : d.getOpposite(); }
    public Rotation getRotation(Direction d) {
        Direction.Axis flipped = this == LEFT_RIGHT ? Direction.Axis.Z : this == FRONT_BACK ? Direction.Axis.X : null;
        return d.getAxis() == flipped ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
