/*
 * Converts ExtendedTerraPlateRecipe objects to and from recipe JSON and a FriendlyByteBuf. The
 * JSON reader m_6729_ collects ingredients, mana, an output stack, an optional "below" placement
 * condition, per-position "result_blocks" transforms and an optional "transform_all" target.
 * toJson writes the same keys back out. m_8005_ and m_6178_ are a matched read/write pair over the
 * buffer, so their field order must stay identical. Shared helpers parse positions and block or
 * fluid matches, and every position read from either JSON or the buffer must lie in the 3x3 layer
 * beneath the plate.
 */
package com.example.terraplateextension.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapedRecipe;

/**
 * 扩展配方序列化器（支持条件与方块转换）
 */
public class ExtendedTerraPlateRecipeSerializer implements RecipeSerializer<ExtendedTerraPlateRecipe> {

    /**
     * Builds a recipe from JSON in a fixed sequence: ingredients, mana, output, then the optional
     * sections. Any parse or validation failure throws, either JsonSyntaxException or
     * IllegalArgumentException, so no partly built recipe is returned.
     */
    @Override
    public ExtendedTerraPlateRecipe m_6729_(ResourceLocation id, JsonObject json) {
        // 读取原料列表
        JsonArray ingArr = GsonHelper.m_13933_(json, "ingredients");
        // Ingredient order follows the JSON array order. Each element may be a plain string or a
        // full ingredient object.
        List<Ingredient> ingredients = new ArrayList<>();
        for (JsonElement el : ingArr) {
            ingredients.add(parseIngredient(el));
        }

        // 读取法力消耗
        int mana = readInt(json, "mana");

        // 读取产物
        JsonObject outObj = GsonHelper.m_13930_(json, "output");
        ItemStack output = readOutput(outObj);

        // 读取放置条件
        PlateCondition condition = null;
        // A missing "below" leaves the condition null. A present "below" must pass the checks in
        // readCondition.
        if (json.has("below")) {
            condition = readCondition(GsonHelper.m_13930_(json, "below"));
        }

        // 读取位置转换
        List<BlockTransform> transforms = new ArrayList<>();
        // Each result_blocks entry is one object that carries both the position (x/y/z) and the
        // target block or fluid at its top level.
        if (json.has("result_blocks")) {
            for (JsonElement el : GsonHelper.m_13933_(json, "result_blocks")) {
                JsonObject obj = el.getAsJsonObject();
                PlatePosition position = readPosition(obj);
                BlockMatch target = validateTransformTarget(readPositionBlockMatch(obj));
                transforms.add(new BlockTransform(position, target));
            }
        }

        // 读取全局转换
        BlockMatch transformAll = null;
        // transform_all reads its target from the wrapped object, for example {"block": ...} or
        // {"fluid": ...}, without any position fields.
        if (json.has("transform_all")) {
            JsonObject taObj = GsonHelper.m_13930_(json, "transform_all");
            transformAll = validateTransformTarget(readPositionBlockMatch(taObj));
        }

        return new ExtendedTerraPlateRecipe(id, ingredients, mana, output, condition, transforms, transformAll);
    }

    /**
     * Reads the output stack. count is optional and defaults to 1, but an explicit value of 0 or
     * below is rejected before the stack is built.
     */
    private static ItemStack readOutput(JsonObject obj) {
        int count = readInt(obj, "count", 1);
        if (count <= 0) {
            throw new JsonSyntaxException("产物 count 必须大于 0");
        }
        // Without nbt, the object goes to ShapedRecipe.m_151274_ unchanged, including its own
        // count.
        if (!obj.has("nbt")) {
            return ShapedRecipe.m_151274_(obj);
        }

        // With nbt, a deep copy has its count forced to 1 and is parsed, and the validated count
        // is then applied to the result. Because the copy is edited, the caller's JSON is left
        // untouched. Example: {"item": ..., "count": 16, "nbt": ...} parses the copy with count 1,
        // then sets 16.
        JsonObject unit = obj.deepCopy();
        unit.addProperty("count", 1);
        ItemStack output = ShapedRecipe.m_151274_(unit);
        if (!output.m_41619_()) {
            output.m_41764_(count);
        }
        return output;
    }

    /**
     * Returns the default only when the field is absent. A field that is present but invalid still
     * throws.
     */
    private static int readInt(JsonObject obj, String field, int defaultValue) {
        return obj.has(field) ? readInt(obj, field) : defaultValue;
    }

    /**
     * Accepts only JSON number primitives. Strings such as "5", booleans and objects are rejected.
     */
    private static int readInt(JsonObject obj, String field) {
        JsonElement value = obj.get(field);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) {
            throw new JsonSyntaxException(field + " 必须为整数");
        }
        try {
            // intValueExact rejects fractions and values outside the int range. 2.0 gives 2, while
            // 2.5 or 3000000000 raise ArithmeticException, which is rethrown as
            // JsonSyntaxException.
            return value.getAsBigDecimal().intValueExact();
        } catch (ArithmeticException | NumberFormatException e) {
            throw new JsonSyntaxException(field + " 必须为 32 位整数", e);
        }
    }

    /**
     * 解析原料：字符串视为 item，等价于 {"item": ...}
     */
    private static Ingredient parseIngredient(JsonElement el) {
        // A bare string such as "minecraft:stone" is wrapped as {"item": "minecraft:stone"} before
        // parsing. Every other element is passed through as is.
        if (el.isJsonPrimitive() && el.getAsJsonPrimitive().isString()) {
            JsonObject obj = new JsonObject();
            obj.addProperty("item", el.getAsString());
            return Ingredient.m_43917_(obj);
        }
        return Ingredient.m_43917_(el);
    }

    /**
     * 解析放置条件
     */
    private PlateCondition readCondition(JsonObject obj) {
        // Reads the "below" object. layout defaults to NONE, and every other field is optional on
        // its own.
        LayoutType layout = LayoutType.NONE;
        if (obj.has("layout")) {
            layout = LayoutType.fromJsonName(GsonHelper.m_13906_(obj, "layout"));
        }

        BlockMatch layoutBlock = null;
        if (obj.has("block")) {
            layoutBlock = readBlockMatch(obj.get("block"));
        }

        BlockMatch center = obj.has("center") ? readBlockMatch(obj.get("center")) : null;
        BlockMatch corners = obj.has("corners") ? readBlockMatch(obj.get("corners")) : null;
        BlockMatch edges = obj.has("edges") ? readBlockMatch(obj.get("edges")) : null;

        List<PlatePosition> exclude = new ArrayList<>();
        if (obj.has("exclude")) {
            for (JsonElement el : GsonHelper.m_13933_(obj, "exclude")) {
                exclude.add(readPosition(el.getAsJsonObject()));
            }
        }

        List<PlateCondition.PositionRequirement> explicit = new ArrayList<>();
        if (obj.has("positions")) {
            for (JsonElement el : GsonHelper.m_13933_(obj, "positions")) {
                JsonObject p = el.getAsJsonObject();
                explicit.add(new PlateCondition.PositionRequirement(readPosition(p), readPositionBlockMatch(p)));
            }
        }

        // At least one of layout, positions, center, corners or edges must be present. An object
        // holding only "exclude" or only "block" is rejected.
        if (layout == LayoutType.NONE && explicit.isEmpty() && center == null && corners == null && edges == null) {
            throw new IllegalArgumentException("below 必须包含 layout、positions、center、corners、edges 之一");
        }
        // A non-NONE layout needs its shared block. A "block" given with no layout is still
        // accepted and stored.
        if (layout != LayoutType.NONE && layoutBlock == null) {
            throw new IllegalArgumentException("使用 layout 快捷模式时必须提供 block");
        }

        return new PlateCondition(layout, layoutBlock, center, corners, edges, exclude, explicit);
    }

    /**
     * x and z default to 0 and y defaults to PlatePosition.DEFAULT_Y, so {} yields (0, DEFAULT_Y,
     * 0), the middle of the 3x3 area.
     */
    private PlatePosition readPosition(JsonObject obj) {
        int x = readInt(obj, "x", 0);
        int z = readInt(obj, "z", 0);
        int y = readInt(obj, "y", PlatePosition.DEFAULT_Y);
        validatePosition(x, y, z);
        return new PlatePosition(x, y, z);
    }

    /**
     * Shared by the JSON and network readers. y must equal DEFAULT_Y, and x and z must each be in
     * -1..1. For example, x=2 or any other y throws.
     */
    private static void validatePosition(int x, int y, int z) {
        if (y != PlatePosition.DEFAULT_Y) {
            throw new IllegalArgumentException("位置 y 必须为 -1（凝聚板正下方一层），实际为 " + y);
        }
        if (x < -1 || x > 1 || z < -1 || z > 1) {
            throw new IllegalArgumentException("位置 (x=" + x + ", z=" + z + ") 超出凝聚板下方 3x3 范围（x、z 必须在 -1..1 之间）");
        }
    }

    /**
     * A block spec takes one of three forms: a string id with no state properties, an object with
     * "fluid", or an object with "id" and an optional "state" map.
     */
    private BlockMatch readBlockMatch(JsonElement el) {
        if (el == null || el.isJsonNull()) {
            throw new IllegalArgumentException("position 缺少 block/fluid 字段");
        }
        if (el.isJsonPrimitive()) {
            return new BlockMatch(BlockMatch.parseBlock(el.getAsString()), Map.of());
        }

        JsonObject obj = el.getAsJsonObject();
        // When "fluid" is present it wins over "id". source and flowing each default to false.
        if (obj.has("fluid")) {
            boolean src = GsonHelper.m_13855_(obj, "source", false);
            boolean flow = GsonHelper.m_13855_(obj, "flowing", false);
            return new BlockMatch(null, null, BlockMatch.parseFluid(GsonHelper.m_13906_(obj, "fluid")), src, flow);
        }
        if (!obj.has("id")) {
            throw new IllegalArgumentException("position 的 block 对象缺少 id 字段（或应使用 fluid）: " + obj);
        }

        String id = GsonHelper.m_13906_(obj, "id");
        Map<String, String> props = new HashMap<>();
        // Every state value is read with getAsString, so numbers and booleans in "state" are
        // stored as their string text.
        if (obj.has("state")) {
            JsonObject state = GsonHelper.m_13930_(obj, "state");
            for (String key : state.keySet()) {
                props.put(key, state.get(key).getAsString());
            }
        }
        return new BlockMatch(BlockMatch.parseBlock(id), props);
    }

    /**
     * Top-level "fluid" is checked before "block". This lets a position object name a fluid
     * directly, while toJson nests fluids inside "block", which readBlockMatch also handles.
     */
    private BlockMatch readPositionBlockMatch(JsonObject posObj) {
        if (posObj.has("fluid")) {
            boolean src = GsonHelper.m_13855_(posObj, "source", false);
            boolean flow = GsonHelper.m_13855_(posObj, "flowing", false);
            return new BlockMatch(null, null, BlockMatch.parseFluid(GsonHelper.m_13906_(posObj, "fluid")), src, flow);
        }
        if (posObj.has("block")) {
            return readBlockMatch(posObj.get("block"));
        }
        throw new IllegalArgumentException("position 缺少 block/fluid 字段: " + posObj);
    }

    /**
     * For fluid targets, placementState() is called and its result discarded, so any exception it
     * throws surfaces while the recipe is read. Block targets are returned without a call.
     */
    private static BlockMatch validateTransformTarget(BlockMatch target) {
        if (target.isFluidMatch()) target.placementState();
        return target;
    }

    /**
     * Writes the recipe back to the JSON keys read by m_6729_. Each optional section is emitted
     * only when it is non-null or non-empty.
     */
    public void toJson(JsonObject json, ExtendedTerraPlateRecipe recipe) {
        JsonArray ing = new JsonArray();
        for (Ingredient i : recipe.getInputs()) {
            ing.add(i.m_43942_());
        }
        json.add("ingredients", ing);
        json.addProperty("mana", recipe.getMana());

        ItemStack output = recipe.getOutput();
        JsonObject out = new JsonObject();
        out.addProperty("item", BuiltInRegistries.f_257033_.m_7981_(output.m_41720_()).toString());
        // count is written only above 1, which matches the default of 1 that readOutput uses when
        // count is absent.
        if (output.m_41613_() > 1) {
            out.addProperty("count", output.m_41613_());
        }
        // Saves the stack into a fresh compound and takes its "tag" entry. When present,
        // "ForgeCaps" is nested inside that tag, and the result is written as a single SNBT string
        // under "nbt".
        CompoundTag saved = output.m_41739_(new CompoundTag());
        if (saved.m_128441_("tag") || saved.m_128441_("ForgeCaps")) {
            CompoundTag nbt = saved.m_128469_("tag");
            if (saved.m_128441_("ForgeCaps")) {
                nbt.m_128365_("ForgeCaps", saved.m_128469_("ForgeCaps"));
            }
            out.addProperty("nbt", nbt.toString());
        }
        json.add("output", out);

        if (recipe.getCondition() != null) {
            PlateCondition cond = recipe.getCondition();
            JsonObject below = new JsonObject();

            // layout is always written, even for NONE, using the same name that fromJsonName
            // receives on the way in.
            below.addProperty("layout", cond.getLayout().getJsonName());

            if (cond.getLayoutBlock() != null) {
                below.add("block", writeBlockMatch(cond.getLayoutBlock()));
            }
            if (cond.getCenterBlock() != null) {
                below.add("center", writeBlockMatch(cond.getCenterBlock()));
            }
            if (cond.getCornerBlocks() != null) {
                below.add("corners", writeBlockMatch(cond.getCornerBlocks()));
            }
            if (cond.getEdgeBlocks() != null) {
                below.add("edges", writeBlockMatch(cond.getEdgeBlocks()));
            }

            if (!cond.getExclude().isEmpty()) {
                JsonArray ex = new JsonArray();
                for (PlatePosition p : cond.getExclude()) {
                    ex.add(writePosition(p));
                }
                below.add("exclude", ex);
            }
            if (!cond.getExplicit().isEmpty()) {
                JsonArray ps = new JsonArray();
                for (PlateCondition.PositionRequirement req : cond.getExplicit()) {
                    JsonObject p = writePosition(req.position());
                    p.add("block", writeBlockMatch(req.block()));
                    ps.add(p);
                }
                below.add("positions", ps);
            }

            json.add("below", below);
        }

        // Each transform is written as a position object with its target under "block", a shape
        // that readPositionBlockMatch reads back.
        if (!recipe.getTransforms().isEmpty()) {
            JsonArray rb = new JsonArray();
            for (BlockTransform t : recipe.getTransforms()) {
                JsonObject p = writePosition(t.position());
                p.add("block", writeBlockMatch(t.target()));
                rb.add(p);
            }
            json.add("result_blocks", rb);
        }

        if (recipe.getTransformAll() != null) {
            JsonObject ta = new JsonObject();
            ta.add("block", writeBlockMatch(recipe.getTransformAll()));
            json.add("transform_all", ta);
        }
    }

    /**
     * y is omitted when it equals DEFAULT_Y, and readPosition restores that same default, so
     * positions come back unchanged.
     */
    private JsonObject writePosition(PlatePosition pos) {
        JsonObject o = new JsonObject();
        o.addProperty("x", pos.x());
        o.addProperty("z", pos.z());
        if (pos.y() != PlatePosition.DEFAULT_Y) {
            o.addProperty("y", pos.y());
        }
        return o;
    }

    /**
     * Fluid matches write "fluid" plus source and flowing only when true. Block matches write "id"
     * plus "state" only when non-empty. Either way the result is a form readBlockMatch accepts.
     */
    private JsonObject writeBlockMatch(BlockMatch match) {
        JsonObject o = new JsonObject();
        if (match.isFluidMatch()) {
            o.addProperty("fluid", match.getFluidId().toString());
            if (match.isSourceOnly()) o.addProperty("source", true);
            if (match.isFlowingOnly()) o.addProperty("flowing", true);
        } else {
            o.addProperty("id", match.getBlockId().toString());
            if (!match.getStateProperties().isEmpty()) {
                JsonObject state = new JsonObject();
                for (Map.Entry<String, String> e : match.getStateProperties().entrySet()) {
                    state.addProperty(e.getKey(), e.getValue());
                }
                o.add("state", state);
            }
        }
        return o;
    }

    /**
     * Reads the fields in exactly the order m_6178_ writes them: ingredients, mana, output stack,
     * output count, condition flag, transforms, then the transform_all flag. Any reordering on one
     * side only misreads every field after it.
     */
    @Override
    public ExtendedTerraPlateRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
        int ingCount = buf.m_130242_();
        List<Ingredient> ingredients = new ArrayList<>();
        for (int i = 0; i < ingCount; i++) {
            ingredients.add(Ingredient.m_43940_(buf));
        }
        int mana = buf.m_130242_();

        // The stack and its count arrive separately because the writer sends a copy built with
        // m_255036_(1) and then the real count.
        ItemStack output = buf.m_130267_();
        int outputCount = buf.m_130242_();
        // Rejects an output that fails the m_41619_ check or has a count of 0 or below, naming the
        // recipe id in the message.
        if (output.m_41619_() || outputCount <= 0) {
            throw new IllegalArgumentException("无效的凝聚板配方产物: " + id);
        }
        output.m_41764_(outputCount);

        PlateCondition condition = null;
        boolean hasCondition = buf.readBoolean();
        if (hasCondition) {
            condition = readConditionFromNetwork(buf);
        }

        int transformCount = buf.m_130242_();
        List<BlockTransform> transforms = new ArrayList<>();
        for (int i = 0; i < transformCount; i++) {
            PlatePosition pos = readPositionFromNetwork(buf);
            BlockMatch target = validateTransformTarget(readBlockMatchFromNetwork(buf));
            transforms.add(new BlockTransform(pos, target));
        }

        // A false flag means no transform_all. A true flag is followed by one block match that
        // goes through the same fluid check as the JSON path.
        BlockMatch transformAll = buf.readBoolean()
                ? validateTransformTarget(readBlockMatchFromNetwork(buf))
                : null;

        return new ExtendedTerraPlateRecipe(id, ingredients, mana, output, condition, transforms, transformAll);
    }

    /**
     * Layout: ingredient count then each ingredient, mana, output with count 1, real count,
     * condition presence flag and body, transform count then position+match pairs, and finally a
     * transform_all flag and optional match.
     */
    @Override
    public void m_6178_(FriendlyByteBuf buf, ExtendedTerraPlateRecipe recipe) {
        buf.m_130130_(recipe.getInputs().size());
        for (Ingredient ingredient : recipe.getInputs()) {
            ingredient.m_43923_(buf);
        }
        buf.m_130130_(recipe.getMana());

        ItemStack output = recipe.getOutput();
        buf.m_130055_(output.m_255036_(1));
        buf.m_130130_(output.m_41613_());

        PlateCondition condition = recipe.getCondition();
        buf.writeBoolean(condition != null);
        if (condition != null) {
            writeConditionToNetwork(buf, condition);
        }

        buf.m_130130_(recipe.getTransforms().size());
        for (BlockTransform t : recipe.getTransforms()) {
            writePositionToNetwork(buf, t.position());
            writeBlockMatchToNetwork(buf, t.target());
        }

        buf.writeBoolean(recipe.getTransformAll() != null);
        if (recipe.getTransformAll() != null) {
            writeBlockMatchToNetwork(buf, recipe.getTransformAll());
        }
    }

    /**
     * Mirrors writeConditionToNetwork: the layout name, then four flag-guarded matches (layout
     * block, center, corners, edges), then counted exclude positions, then counted position+match
     * pairs.
     */
    private PlateCondition readConditionFromNetwork(FriendlyByteBuf buf) {
        LayoutType layout = LayoutType.fromJsonName(buf.m_130277_());

        BlockMatch layoutBlock = buf.readBoolean() ? readBlockMatchFromNetwork(buf) : null;

        BlockMatch center = buf.readBoolean() ? readBlockMatchFromNetwork(buf) : null;
        BlockMatch corners = buf.readBoolean() ? readBlockMatchFromNetwork(buf) : null;
        BlockMatch edges = buf.readBoolean() ? readBlockMatchFromNetwork(buf) : null;

        // Exclude positions carry no block match. Explicit requirements pair each position with
        // one.
        int excludeCount = buf.m_130242_();
        List<PlatePosition> exclude = new ArrayList<>();
        for (int i = 0; i < excludeCount; i++) {
            exclude.add(readPositionFromNetwork(buf));
        }

        int explicitCount = buf.m_130242_();
        List<PlateCondition.PositionRequirement> explicit = new ArrayList<>();
        for (int i = 0; i < explicitCount; i++) {
            PlatePosition pos = readPositionFromNetwork(buf);
            BlockMatch block = readBlockMatchFromNetwork(buf);
            explicit.add(new PlateCondition.PositionRequirement(pos, block));
        }

        return new PlateCondition(layout, layoutBlock, center, corners, edges, exclude, explicit);
    }

    /**
     * Each optional match is preceded by a boolean, so the reader knows whether a match follows.
     */
    private void writeConditionToNetwork(FriendlyByteBuf buf, PlateCondition condition) {
        buf.m_130070_(condition.getLayout().getJsonName());

        buf.writeBoolean(condition.getLayoutBlock() != null);
        if (condition.getLayoutBlock() != null) {
            writeBlockMatchToNetwork(buf, condition.getLayoutBlock());
        }

        buf.writeBoolean(condition.getCenterBlock() != null);
        if (condition.getCenterBlock() != null) {
            writeBlockMatchToNetwork(buf, condition.getCenterBlock());
        }
        buf.writeBoolean(condition.getCornerBlocks() != null);
        if (condition.getCornerBlocks() != null) {
            writeBlockMatchToNetwork(buf, condition.getCornerBlocks());
        }
        buf.writeBoolean(condition.getEdgeBlocks() != null);
        if (condition.getEdgeBlocks() != null) {
            writeBlockMatchToNetwork(buf, condition.getEdgeBlocks());
        }

        buf.m_130130_(condition.getExclude().size());
        for (PlatePosition p : condition.getExclude()) {
            writePositionToNetwork(buf, p);
        }
        buf.m_130130_(condition.getExplicit().size());
        for (PlateCondition.PositionRequirement req : condition.getExplicit()) {
            writePositionToNetwork(buf, req.position());
            writeBlockMatchToNetwork(buf, req.block());
        }
    }

    /**
     * Coordinates arrive in x, y, z order, the same order writePositionToNetwork uses. They are
     * validated just like JSON positions.
     */
    private PlatePosition readPositionFromNetwork(FriendlyByteBuf buf) {
        int x = buf.m_130242_();
        int y = buf.m_130242_();
        int z = buf.m_130242_();
        validatePosition(x, y, z);
        return new PlatePosition(x, y, z);
    }

    private void writePositionToNetwork(FriendlyByteBuf buf, PlatePosition pos) {
        buf.m_130130_(pos.x());
        buf.m_130130_(pos.y());
        buf.m_130130_(pos.z());
    }

    /**
     * A leading boolean selects the form. A fluid is followed by its id, source and flowing. A
     * block is followed by its id, a property count and that many key/value string pairs.
     */
    private BlockMatch readBlockMatchFromNetwork(FriendlyByteBuf buf) {
        boolean isFluid = buf.readBoolean();
        if (isFluid) {
            String fluidId = buf.m_130277_();
            boolean src = buf.readBoolean();
            boolean flow = buf.readBoolean();
            return new BlockMatch(null, null, BlockMatch.parseFluid(fluidId), src, flow);
        }
        String id = buf.m_130277_();
        int propCount = buf.m_130242_();
        Map<String, String> props = new HashMap<>();
        for (int i = 0; i < propCount; i++) {
            // Java evaluates arguments left to right, so the key is read before the value,
            // matching the write order.
            props.put(buf.m_130277_(), buf.m_130277_());
        }
        return new BlockMatch(BlockMatch.parseBlock(id), props);
    }

    /**
     * Must stay byte-for-byte aligned with readBlockMatchFromNetwork, since the property map is
     * written as a count followed by key then value for each entry.
     */
    private void writeBlockMatchToNetwork(FriendlyByteBuf buf, BlockMatch match) {
        buf.writeBoolean(match.isFluidMatch());
        if (match.isFluidMatch()) {
            buf.m_130070_(match.getFluidId().toString());
            buf.writeBoolean(match.isSourceOnly());
            buf.writeBoolean(match.isFlowingOnly());
        } else {
            buf.m_130070_(match.getBlockId().toString());
            buf.m_130130_(match.getStateProperties().size());
            for (Map.Entry<String, String> e : match.getStateProperties().entrySet()) {
                buf.m_130070_(e.getKey());
                buf.m_130070_(e.getValue());
            }
        }
    }
}
