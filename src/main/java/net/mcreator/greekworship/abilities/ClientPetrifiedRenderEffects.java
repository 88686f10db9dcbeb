package net.mcreator.greekworship.abilities;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders petrified entities as stone. Entities marked via {@link #markPetrified} have their
 * normal render cancelled in {@link RenderLivingEvent.Pre} and their model drawn instead with a
 * stone texture (the vanilla stone block texture, tiled {@link #TILE_REPEAT}x{@link #TILE_REPEAT}
 * at runtime) until the mark expires.
 */
@Mod.EventBusSubscriber(modid = "greekworship", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientPetrifiedRenderEffects {
	private static final ResourceLocation STONE_TEXTURE = new ResourceLocation("minecraft", "textures/block/stone.png");
	private static final int TILE_REPEAT = 4;
	/**
	 * This is cached after the first call, including the fallback. A failed read is never retried.
	 */
	private static ResourceLocation tiledStoneTexture;

	/**
	 * Returns (building and registering on first use) a runtime texture made of
	 * {@link #TILE_REPEAT}x{@link #TILE_REPEAT} tiled copies of the vanilla stone block texture.
	 * Falls back to the plain texture location if the vanilla asset can't be read.
	 */
	private static ResourceLocation getTiledStoneTexture(Minecraft mc) {
		if (tiledStoneTexture != null)
			return tiledStoneTexture;
		// try-with-resources closes the resource stream on both success and failure.
		try (InputStream stream = mc.m_91098_().m_215595_(STONE_TEXTURE)) {
			NativeImage source = NativeImage.m_85058_(stream);
			int tileSize = source.m_84982_();
			// The same tile size wraps both x and y, so the source is treated as square. A
			// 16-pixel tile gives a 64x64 image.
			int size = tileSize * TILE_REPEAT;
			NativeImage tiled = new NativeImage(size, size, false);
			for (int y = 0; y < size; y++) {
				for (int x = 0; x < size; x++) {
					tiled.m_84988_(x, y, source.m_84985_(x % tileSize, y % tileSize));
				}
			}
			source.close();
			tiledStoneTexture = mc.m_91097_().m_118490_("greekworship_petrified_stone_tiled", new DynamicTexture(tiled));
		} catch (IOException e) {
			tiledStoneTexture = STONE_TEXTURE;
		}
		return tiledStoneTexture;
	}

	private static final Map<Integer, Long> PETRIFIED_UNTIL = new HashMap<>();
	/**
	 * Counts END-phase client ticks only. Expiries are measured against this counter, not world
	 * time.
	 */
	private static long clientTicks = 0L;

	public static void markPetrified(int[] entityIds, long durationTicks) {
		// Marking an id again overwrites its expiry, even with a shorter one. A duration of 0 or
		// less never shows stone, and the entry is dropped on the next tick.
		long expiry = clientTicks + durationTicks;
		for (int id : entityIds) {
			PETRIFIED_UNTIL.put(id, expiry);
		}
	}

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;
		clientTicks++;
		if (PETRIFIED_UNTIL.isEmpty())
			return;
		// Expired ids are pruned so the map doesn't grow. The render check below still guards the
		// ticks in between.
		PETRIFIED_UNTIL.entrySet().removeIf(entry -> clientTicks >= entry.getValue());
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@SubscribeEvent
	public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
		if (PETRIFIED_UNTIL.isEmpty())
			return;
		LivingEntity entity = event.getEntity();
		Long expiry = PETRIFIED_UNTIL.get(entity.m_19879_());
		if (expiry == null || clientTicks >= expiry)
			return;

		// Cancel the normal render and draw the entity's model with the stone texture instead.
		event.setCanceled(true);
		// The cast only changes generics, so the concrete entity can be passed to the model.
		LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>> renderer = (LivingEntityRenderer<LivingEntity, EntityModel<LivingEntity>>) event.getRenderer();
		PoseStack poseStack = event.getPoseStack();
		MultiBufferSource bufferSource = event.getMultiBufferSource();
		int packedLight = event.getPackedLight();

		ResourceLocation stoneTexture = getTiledStoneTexture(Minecraft.m_91087_());
		poseStack.m_85836_();
		// Body yaw plus the upside-down flip and offset that entity models expect.
		poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - entity.f_20883_));
		poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
		poseStack.m_85837_(0.0D, -1.501D, 0.0D);

		EntityModel<LivingEntity> model = renderer.m_7200_();
		// Every motion argument is zero, so the model's pose does not follow what the entity is
		// doing.
		model.m_6973_(entity, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
		// Colour multipliers of 1 leave the stone texture untinted. The event's packed light
		// lights the stone like the entity.
		model.m_7695_(poseStack, bufferSource.m_6299_(RenderType.m_110458_(stoneTexture)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
		poseStack.m_85849_();
	}
}
