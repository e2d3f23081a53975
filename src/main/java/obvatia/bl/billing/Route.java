/*
 * Read-only master data of a route: its codes, number and description, its plant, district plant
 * and route manager. Depot and truck are plain CodeDescriptionObjects, so their text in a user's
 * language comes from getDescription(Language), which returns null when no description in that
 * language exists.
 */
package obvatia.bl.billing;

import obvatia.bl.CodeDescriptionObject;
import obvatia.bl.PersistentObject;
import obvatia.bl.plant.DistrictPlant;
import obvatia.bl.plant.Employee;
import obvatia.bl.plant.Plant;

public class Route extends PersistentObject {

	private String routeCode;
	private String routeNumber;
	private String description;
	private Plant plant;
	private CodeDescriptionObject depot;
	private CodeDescriptionObject truck;
	private DistrictPlant districtPlant;
	private Employee routeManager;

	public String getRouteCode() { return routeCode; }
	public String getRouteNumber() { return routeNumber; }
	public String getDescription() { return description; }
	public Plant getPlant() { return plant; }
	public CodeDescriptionObject getDepot() { return depot; }
	public CodeDescriptionObject getTruck() { return truck; }
	public DistrictPlant getDistrictPlant() { return districtPlant; }
	public Employee getRouteManager() { return routeManager; }
}
