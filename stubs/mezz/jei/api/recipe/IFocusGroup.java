// Stand-in for JEI 15's mezz.jei.api.recipe.IFocusGroup: the ingredients the user looked up; none here.
package mezz.jei.api.recipe;

public interface IFocusGroup {
    IFocusGroup EMPTY = new IFocusGroup() {
    };
}
