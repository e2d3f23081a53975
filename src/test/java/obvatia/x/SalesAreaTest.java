/*
 * Builds the sales area list as its page does, checks that it loads the two sales areas of the
 * sample data in order, and checks that Add redirects to the detail page.
 */
package obvatia.x;

import obvatia.bl.customer.SalesArea;
import obvatia.x.controller.customer.SalesAreaController;
import obvatia.x.model.customer.SalesAreaForm;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class SalesAreaTest extends WebClientTest {

	@Test
	void listsTheSalesAreasAndAddOpensTheDetails() throws Exception {
		SalesAreaController controller = bean(new SalesAreaController(), bean(new SalesAreaForm()));
		controller.postConstruct();
		assertEquals(List.of("North", "South"), controller.getForm().getObjectsList().stream()
				.map(SalesArea::getDescription).collect(Collectors.toList()));
		assertEquals("/salesAreaDetails.xhtml?faces-redirect=true", controller.addAction());
	}
}
