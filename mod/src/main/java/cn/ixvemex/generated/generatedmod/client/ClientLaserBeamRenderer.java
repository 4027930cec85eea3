/*
 * Tracks laser beams per shooter from network payloads and draws them each frame as layered
 * translucent tubes, disks and an impact flash in world space. handlePayload runs on the client
 * work queue and creates, refreshes or removes an entry keyed by shooter entity id. At the
 * AFTER_ENTITIES stage, onRenderLevelStage prunes stale entries, eases each beam's end toward its
 * latest target, and draws either one drone beam from a muzzle point or two parallel eye beams.
 * drawBeam is package-visible and is reused by other renderers. All geometry goes into the
 * lightning buffer, which is flushed once per frame; onLogout empties the shared map.
 */
package cn.ixvemex.generated.generatedmod.client;

import cn.ixvemex.generated.generatedmod.ModNetworking;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class ClientLaserBeamRenderer {
    /**
     * A beam lives 8 ticks past its last active payload, so the sender must keep refreshing it
     * while firing. A payload at game time 100 sets expiresAt to 108, and the entry is dropped at
     * the first render where game time is 109.
     */
    private static final int BEAM_TIMEOUT_TICKS = 8;
    /**
     * Number of segments around each tube and disk; more segments give rounder shapes at the cost
     * of more vertices.
     */
    private static final int TUBE_SIDES = 8;
    /**
     * Reference axis used to build a perpendicular frame around a beam; it is replaced when the
     * beam points straight up or down.
     */
    private static final Vec3 WORLD_UP = new Vec3(0, 1, 0);
    /**
     * Keyed by shooter entity id, so each shooter has at most one beam. It is written from
     * enqueued payload work and from render and logout events without locking.
     */
    private static final Map<Integer, BeamState> BEAMS = new HashMap<>();

    private ClientLaserBeamRenderer() {
    }

    public static void handlePayload(ModNetworking.LaserBeamPayload payload, IPayloadContext context) {
        // Defers the map update to the client main thread instead of mutating it on the network
        // thread.
        context.enqueueWork(() -> {
            Minecraft minecraft = Minecraft.getInstance();
            // An inactive payload, or no loaded level, removes the beam at once instead of waiting
            // for the timeout.
            if (minecraft.level == null || !payload.active()) {
                BEAMS.remove(payload.shooterId());
                return;
            }

            long expiresAt = minecraft.level.getGameTime() + BEAM_TIMEOUT_TICKS;
            // A new entry starts with renderedEnd equal to the target, so it does not sweep in
            // from elsewhere. An existing entry keeps its renderedEnd, so a moved target is eased
            // toward rather than snapped to.
            BEAMS.compute(payload.shooterId(), (id, state) -> {
                if (state == null) {
                    return new BeamState(payload.end(), payload.end(), expiresAt, payload.droneBeam());
                }
                state.targetEnd = payload.end();
                state.expiresAt = expiresAt;
                state.droneBeam = payload.droneBeam();
                return state;
            });
        });
    }

    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Beams draw only after entities, and the method returns early when there is nothing to
        // draw so no buffer is fetched.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || BEAMS.isEmpty()) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            // With no level there are no shooters to resolve, so all state is discarded.
            BEAMS.clear();
            return;
        }

        long gameTime = minecraft.level.getGameTime();
        float partialTick = event.getPartialTick().getGameTimeDeltaPartialTick(false);
        // Continuous time in ticks that drives shimmer and packet motion smoothly between ticks.
        double age = gameTime + (double) partialTick;
        var poseStack = event.getPoseStack();
        Vec3 cameraPosition = event.getCamera().getPosition();
        MultiBufferSource.BufferSource buffer = minecraft.renderBuffers().bufferSource();
        // addVertex supplies only position and colour, which matches this untextured translucent
        // render type.
        var consumer = buffer.getBuffer(RenderType.lightning());
        boolean rendered = false;
        poseStack.pushPose();
        // Shifting by the negative camera position lets every helper below pass raw world
        // coordinates.
        poseStack.translate(-cameraPosition.x, -cameraPosition.y, -cameraPosition.z);
        var pose = poseStack.last();

        Iterator<Map.Entry<Integer, BeamState>> iterator = BEAMS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, BeamState> entry = iterator.next();
            BeamState state = entry.getValue();
            Entity shooter = minecraft.level.getEntity(entry.getKey());
            // Entries are dropped when expired, when the shooter entity is no longer in the level,
            // or when it has died. Removal goes through the iterator so the map can shrink during
            // the loop.
            if (gameTime > state.expiresAt || shooter == null || !shooter.isAlive()) {
                iterator.remove();
                continue;
            }

            // Each frame moves the drawn end 68% of the remaining gap to the target. A 1-block gap
            // leaves 0.32 after one frame and about 0.10 after two. Because this runs per frame
            // rather than per tick, convergence speed depends on frame rate.
            state.renderedEnd = state.renderedEnd.lerp(state.targetEnd, 0.68D);
            // True only when the camera is the shooter's own first-person view, not a detached
            // third-person camera.
            boolean firstPersonBeam = event.getCamera().getEntity() == shooter && !event.getCamera().isDetached();
            // 1.7 is a squared distance, about 1.3 blocks; inside it the impact flash is
            // suppressed.
            boolean cameraNearImpact = state.renderedEnd.distanceToSqr(cameraPosition) < 1.7D;
            if (state.droneBeam) {
                Vec3 muzzle = droneMuzzle(shooter, state.renderedEnd, partialTick);
                // 0.0025 is 0.05 squared, so beams shorter than 0.05 blocks are skipped.
                if (state.renderedEnd.distanceToSqr(muzzle) < 0.0025D) {
                    continue;
                }
                drawBeam(pose, consumer, muzzle, state.renderedEnd, age, entry.getKey(),
                        false, cameraNearImpact, true);
                rendered = true;
                continue;
            }
            // The two eye channels get phase seeds id*2 and id*2+1, so they shimmer out of step.
            // For shooter 7 the seeds are 14 and 15, which never collide with another shooter's
            // pair.
            EyeBeams channels = eyeBeams(shooter, state.renderedEnd, cameraPosition, partialTick, firstPersonBeam);
            // Only the left channel is length-checked; the right one has the same start-to-end
            // separation apart from mirrored side offsets.
            if (channels.leftEnd().distanceToSqr(channels.leftStart()) < 0.0025D) {
                continue;
            }
            drawBeam(pose, consumer, channels.leftStart(), channels.leftEnd(), age,
                    entry.getKey() * 2, firstPersonBeam, cameraNearImpact, false);
            drawBeam(pose, consumer, channels.rightStart(), channels.rightEnd(), age,
                    entry.getKey() * 2 + 1, firstPersonBeam, cameraNearImpact, false);
            rendered = true;
        }

        poseStack.popPose();
        // The batch is flushed only if at least one beam produced vertices.
        if (rendered) {
            buffer.endBatch(RenderType.lightning());
        }
    }

    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        BEAMS.clear();
    }

    /**
     * Places the muzzle 58% up the shooter's bounding box, pushed 0.45 blocks toward the end
     * point. It stays at the centre when the end is within 0.001 blocks, because normalising a
     * near-zero vector would be unstable.
     */
    private static Vec3 droneMuzzle(Entity shooter, Vec3 end, float partialTick) {
        Vec3 center = shooter.getPosition(partialTick).add(0.0D, shooter.getBbHeight() * 0.58D, 0.0D);
        Vec3 toEnd = end.subtract(center);
        return toEnd.lengthSqr() < 1.0E-6D ? center : center.add(toEnd.normalize().scale(0.45D));
    }

    /**
     * Builds an orthonormal frame around the aim direction. It falls back to the view vector when
     * the end is at the eye. The side axis comes from the shooter's up vector, then from world up,
     * then from the x axis, whenever a cross product degenerates because the vectors are parallel.
     */
    private static EyeBeams eyeBeams(Entity shooter, Vec3 end, Vec3 cameraPosition,
            float partialTick, boolean firstPersonBeam) {
        Vec3 eye = shooter.getEyePosition(partialTick);
        Vec3 toEnd = end.subtract(eye);
        Vec3 direction = toEnd.lengthSqr() < 1.0E-6D
                ? shooter.getViewVector(partialTick)
                : toEnd.normalize();
        Vec3 side = direction.cross(shooter.getUpVector(partialTick).normalize());
        if (side.lengthSqr() < 1.0E-6D) {
            side = direction.cross(WORLD_UP);
        }
        if (side.lengthSqr() < 1.0E-6D) {
            side = direction.cross(new Vec3(1, 0, 0));
        }
        side = side.normalize();
        Vec3 up = side.cross(direction).normalize();
        // Starts are spread 2*spacing apart, while ends are only 0.024 apart, so the beams
        // converge. In third person they start 0.134 apart; in first person they start 0.104
        // apart, 0.9 blocks ahead of the camera and slightly below it so they appear in view.
        double spacing = firstPersonBeam ? 0.052D : 0.067D;
        Vec3 eyeCenter = firstPersonBeam
                ? cameraPosition.add(direction.scale(0.9D)).add(up.scale(-0.025D))
                : eye.add(direction.scale(0.18D)).add(up.scale(0.025D));
        Vec3 leftStart = eyeCenter.subtract(side.scale(spacing));
        Vec3 rightStart = eyeCenter.add(side.scale(spacing));
        Vec3 leftEnd = end.subtract(side.scale(0.012D));
        Vec3 rightEnd = end.add(side.scale(0.012D));
        return new EyeBeams(leftStart, rightStart, leftEnd, rightEnd);
    }

    private record EyeBeams(Vec3 leftStart, Vec3 rightStart, Vec3 leftEnd, Vec3 rightEnd) {
    }

    /**
     * Draws three nested tubes (shimmering outer glow, middle and core), four travelling bright
     * packets, a muzzle disk and an impact flash. The drone variant is red and tapers from start
     * to end. The other variant is green with a constant radius.
     */
    static void drawBeam(PoseStack.Pose pose,
            VertexConsumer consumer, Vec3 start, Vec3 end,
            double age, int phaseSeed, boolean firstPersonBeam, boolean cameraNearImpact,
            boolean droneBeam) {
        Vec3 direction = end.subtract(start).normalize();
        // Side and up form a unit frame perpendicular to the beam. A vertical beam crossed with
        // WORLD_UP gives zero, so it uses the x axis instead.
        Vec3 side = direction.cross(WORLD_UP);
        if (side.lengthSqr() < 1.0E-6D) {
            side = direction.cross(new Vec3(1, 0, 0));
        }
        side = side.normalize();
        Vec3 up = side.cross(direction).normalize();
        // Stays in [0,1]; the phase seed offsets the sine so different beams pulse out of sync.
        double shimmer = 0.5D + 0.5D * Math.sin(age * 0.65D + phaseSeed * 0.71D);

        if (droneBeam) {
            drawTube(pose, consumer, start, end, side, up, 0.080D + shimmer * 0.016D,
                    0.065D + shimmer * 0.012D, TUBE_SIDES, 150, 0, 0, 64);
            drawTube(pose, consumer, start, end, side, up, 0.042D, 0.034D, TUBE_SIDES,
                    255, 20, 20, 205);
            drawTube(pose, consumer, start, end, side, up, 0.014D, 0.011D, 6,
                    255, 225, 225, 255);
        } else {
            drawTube(pose, consumer, start, end, side, up, 0.067D + shimmer * 0.013D,
                    0.067D + shimmer * 0.013D, TUBE_SIDES, 0, 145, 38, 48);
            drawTube(pose, consumer, start, end, side, up, 0.038D, 0.038D, TUBE_SIDES,
                    0, 255, 72, 170);
            drawTube(pose, consumer, start, end, side, up, 0.014D, 0.014D, 6,
                    210, 255, 224, 255);
        }

        for (int index = 0; index < 4; index++) {
            // Each packet's position is a fraction of the beam length in [0,1). The four packets
            // are spaced 0.25 apart and advance 0.065 of the length per tick, so a packet crosses
            // the beam in about 15.4 ticks and then wraps to the start.
            double packet = fractionalPart(age * 0.065D + index * 0.25D + phaseSeed * 0.037D);
            // Each packet spans 0.014 either side of its position, clipped to the beam; at 0.005
            // it covers 0 to 0.019.
            double packetStart = Math.max(0.0D, packet - 0.014D);
            double packetEnd = Math.min(1.0D, packet + 0.014D);
            if (packetEnd - packetStart <= 0.001D) {
                continue;
            }
            drawTube(pose, consumer, start.lerp(end, packetStart),
                    start.lerp(end, packetEnd), side, up, 0.054D, 0.033D, TUBE_SIDES,
                    droneBeam ? 255 : 122, droneBeam ? 72 : 255, droneBeam ? 72 : 151, 210);
        }

        // The muzzle disk is left out in first person because it would sit right in front of the
        // camera.
        if (!firstPersonBeam) {
            drawEnergyDisk(pose, consumer, start, side, up, 0.072D + shimmer * 0.018D,
                    droneBeam ? 255 : 82, droneBeam ? 38 : 255,
                    droneBeam ? 38 : 119, 205);
        }
        // The flash is skipped when the camera is close to the impact, where it would fill the
        // view.
        if (!cameraNearImpact) {
            drawImpactFlash(pose, consumer, end, direction, side, up,
                    0.170D + shimmer * 0.055D, droneBeam);
        }
    }

    /**
     * Approximates a truncated cone with one quad per segment, joining the start ring of
     * startRadius to the end ring of endRadius. right and up must be unit and perpendicular for
     * the rings to be circular.
     */
    private static void drawTube(PoseStack.Pose pose,
            VertexConsumer consumer, Vec3 start, Vec3 end, Vec3 right, Vec3 up,
            double startRadius, double endRadius, int sides, int red, int green, int blue, int alpha) {
        for (int index = 0; index < sides; index++) {
            double firstAngle = Math.PI * 2.0D * index / sides;
            double secondAngle = Math.PI * 2.0D * (index + 1) / sides;
            Vec3 firstDirection = right.scale(Math.cos(firstAngle)).add(up.scale(Math.sin(firstAngle)));
            Vec3 secondDirection = right.scale(Math.cos(secondAngle)).add(up.scale(Math.sin(secondAngle)));
            Vec3 firstStart = start.add(firstDirection.scale(startRadius));
            Vec3 secondStart = start.add(secondDirection.scale(startRadius));
            Vec3 firstEnd = end.add(firstDirection.scale(endRadius));
            Vec3 secondEnd = end.add(secondDirection.scale(endRadius));
            addDoubleSidedQuad(pose, consumer, firstStart, secondStart, secondEnd, firstEnd,
                    red, green, blue, alpha);
        }
    }

    /**
     * Fills a flat disk in the right/up plane as a fan of TUBE_SIDES triangles sharing the centre.
     */
    private static void drawEnergyDisk(PoseStack.Pose pose,
            VertexConsumer consumer, Vec3 center, Vec3 right, Vec3 up,
            double radius, int red, int green, int blue, int alpha) {
        for (int index = 0; index < TUBE_SIDES; index++) {
            double firstAngle = Math.PI * 2.0D * index / TUBE_SIDES;
            double secondAngle = Math.PI * 2.0D * (index + 1) / TUBE_SIDES;
            Vec3 first = center.add(right.scale(Math.cos(firstAngle) * radius))
                    .add(up.scale(Math.sin(firstAngle) * radius));
            Vec3 second = center.add(right.scale(Math.cos(secondAngle) * radius))
                    .add(up.scale(Math.sin(secondAngle) * radius));
            addDoubleSidedTriangle(pose, consumer, center, first, second, red, green, blue, alpha);
        }
    }

    /**
     * Draws a disk nudged 0.006 blocks past the end along the beam, so it does not sit exactly on
     * the impact surface. Over it go two crossed thin diamonds, with arms of 1.35 and 0.34 times
     * the radius, forming a star.
     */
    private static void drawImpactFlash(PoseStack.Pose pose,
            VertexConsumer consumer, Vec3 end, Vec3 direction,
            Vec3 right, Vec3 up, double radius, boolean droneBeam) {
        drawEnergyDisk(pose, consumer, end.add(direction.scale(0.006D)), right, up,
                radius, droneBeam ? 255 : 148, droneBeam ? 74 : 255, droneBeam ? 74 : 173, 235);
        // a and b are the diagonals of the right/up frame, so the first diamond is rotated 45
        // degrees from the second.
        Vec3 a = right.add(up).normalize();
        Vec3 b = right.subtract(up).normalize();
        int coreRed = droneBeam ? 255 : 214;
        int coreGreen = droneBeam ? 214 : 255;
        int coreBlue = droneBeam ? 214 : 224;
        addDoubleSidedQuad(pose, consumer, end.add(a.scale(radius * 1.35D)), end.add(b.scale(radius * 0.34D)),
                end.subtract(a.scale(radius * 1.35D)), end.subtract(b.scale(radius * 0.34D)), coreRed, coreGreen, coreBlue, 230);
        addDoubleSidedQuad(pose, consumer, end.add(right.scale(radius * 0.34D)), end.add(up.scale(radius * 1.35D)),
                end.subtract(right.scale(radius * 0.34D)), end.subtract(up.scale(radius * 1.35D)), coreRed, coreGreen, coreBlue, 230);
    }

    /**
     * Emits the quad once and then again in reverse corner order, so it shows from both sides
     * whichever face is culled.
     */
    private static void addDoubleSidedQuad(PoseStack.Pose pose,
            VertexConsumer consumer, Vec3 a, Vec3 b, Vec3 c, Vec3 d,
            int red, int green, int blue, int alpha) {
        addVertex(pose, consumer, a, red, green, blue, alpha);
        addVertex(pose, consumer, b, red, green, blue, alpha);
        addVertex(pose, consumer, c, red, green, blue, alpha);
        addVertex(pose, consumer, d, red, green, blue, alpha);
        addVertex(pose, consumer, d, red, green, blue, alpha);
        addVertex(pose, consumer, c, red, green, blue, alpha);
        addVertex(pose, consumer, b, red, green, blue, alpha);
        addVertex(pose, consumer, a, red, green, blue, alpha);
    }

    /**
     * Uses two four-vertex groups like addDoubleSidedQuad. The first repeats c to collapse a quad
     * into triangle a,b,c. The second repeats a and lists the corners in reverse winding so the
     * triangle shows from both sides.
     */
    private static void addDoubleSidedTriangle(PoseStack.Pose pose,
            VertexConsumer consumer, Vec3 a, Vec3 b, Vec3 c,
            int red, int green, int blue, int alpha) {
        addVertex(pose, consumer, a, red, green, blue, alpha);
        addVertex(pose, consumer, b, red, green, blue, alpha);
        addVertex(pose, consumer, c, red, green, blue, alpha);
        addVertex(pose, consumer, c, red, green, blue, alpha);
        addVertex(pose, consumer, a, red, green, blue, alpha);
        addVertex(pose, consumer, a, red, green, blue, alpha);
        addVertex(pose, consumer, c, red, green, blue, alpha);
        addVertex(pose, consumer, b, red, green, blue, alpha);
    }

    /**
     * Transforms the point by the pose and sets only colour; the render type in use needs no
     * texture, normal or light.
     */
    private static void addVertex(PoseStack.Pose pose,
            VertexConsumer consumer, Vec3 point,
            int red, int green, int blue, int alpha) {
        consumer.addVertex(pose, (float) point.x, (float) point.y, (float) point.z)
                .setColor(red, green, blue, alpha);
    }

    /**
     * Wraps a value into [0,1): 2.3 gives 0.3, and -0.2 gives 0.8 because floor rounds toward
     * negative infinity.
     */
    private static double fractionalPart(double value) {
        return value - Math.floor(value);
    }

    /**
     * Mutable per-shooter beam data. targetEnd is the last received end point, renderedEnd is the
     * eased point actually drawn, expiresAt is the game tick after which the beam is dropped, and
     * droneBeam chooses between the muzzle and eye drawing paths.
     */
    private static final class BeamState {
        private Vec3 targetEnd;
        private Vec3 renderedEnd;
        private long expiresAt;
        private boolean droneBeam;

        private BeamState(Vec3 targetEnd, Vec3 renderedEnd, long expiresAt, boolean droneBeam) {
            this.targetEnd = targetEnd;
            this.renderedEnd = renderedEnd;
            this.expiresAt = expiresAt;
            this.droneBeam = droneBeam;
        }
    }
}
