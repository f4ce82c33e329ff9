// Stand-in for Botania 1.20.1's vazkii.botania.xplat.XplatAbstractions: the packets sent to players near a position
// are recorded, as no client is connected.
package vazkii.botania.xplat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class XplatAbstractions {
    public static final XplatAbstractions INSTANCE = new XplatAbstractions();

    public final List<String> sent = new ArrayList<>();

    public void sendToNear(Level level, BlockPos pos, Object packet) {
        sent.add(packet + " near " + pos);
    }
}
