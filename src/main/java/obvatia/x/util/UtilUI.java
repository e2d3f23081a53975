package obvatia.x.util;

import jakarta.faces.component.UICommand;
import jakarta.faces.component.UIComponent;
import jakarta.faces.component.UIInput;

import java.util.List;

public final class UtilUI {

	private UtilUI() {
	}

	/**
	 * Disables the inputs and commands among the components and their children, except those with the given ids.
	 */
	public static void disableAllComponents(List<UIComponent> components, List<String> idsAlwaysEnabled) {
		for (UIComponent component : components) {
			// An id in the list keeps its whole subtree enabled, since the recursion below is
			// skipped too.
			if (idsAlwaysEnabled.contains(component.getId())) {
				continue;
			}
			// Other components are not disabled themselves, only searched.
			if (component instanceof UIInput || component instanceof UICommand) {
				component.getAttributes().put("disabled", true);
			}
			disableAllComponents(component.getChildren(), idsAlwaysEnabled);
		}
	}
}
