package obvatia.x.helper;

import obvatia.bl.PersistentObject;

/**
 * A row of the route's overview: one stop.
 */
public class OverviewTableObject extends PersistentObject {
}
