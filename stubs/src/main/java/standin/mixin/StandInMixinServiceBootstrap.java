// Host part: announces the stand-in mixin service to the mixin runtime.
package standin.mixin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class StandInMixinServiceBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "StandInFabric";
    }

    @Override
    public String getServiceClassName() {
        return StandInMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
