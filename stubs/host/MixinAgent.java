// Stand-in host: the game launcher's part in Mixin, as a java agent. It boots the served Mixin with the mod's mixin
// config and applies the mixins to Botania's block entities as they load; a failed transform stops the load loudly.
package host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final String[] TRANSFORMED = {
        "vazkii/botania/common/block/block_entity/", "com/example/terraplateextension/mixin/"};

    private MixinAgent() {
    }

    public static void premain(String arguments, Instrumentation instrumentation) {
        MixinBootstrap.init();
        Mixins.addConfiguration("terra_plate_extension.mixins.json");
        HostMixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = HostMixinService.transformerFactory.createTransformer();
        // Prepares the configs before any class goes through the transformer.
        transformer.couldTransformClass(MixinEnvironment.getCurrentEnvironment(),
                "vazkii.botania.common.block.block_entity.TerrestrialAgglomerationPlateBlockEntity");
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                if (className == null || !(className.startsWith(TRANSFORMED[0]) || className.startsWith(TRANSFORMED[1]))) {
                    return null;
                }
                try {
                    String name = className.replace('/', '.');
                    return transformer.transformClassBytes(name, name, bytes);
                } catch (Throwable failure) {
                    failure.printStackTrace();
                    return new byte[4];
                }
            }
        });
    }
}
