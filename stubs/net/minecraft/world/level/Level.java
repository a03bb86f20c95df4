// Stand-in for Minecraft 1.21.1's Level: a dimension and the entities in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level {
    public static final ResourceLocation END = ResourceLocation.fromNamespaceAndPath("minecraft", "the_end");
    public final List<Entity> entities = new ArrayList<>();
    private final ResourceLocation dimension;

    public Level(ResourceLocation dimension) { this.dimension = dimension; }
    public ResourceLocation dimension() { return dimension; }

    /**
     * Matches entities whose position point lies in the box; Minecraft matches those whose
     * bounding box intersects it.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> box.contains(e.position())).toList();
    }
}
