package obvatia.api;

/**
 * Marks the API module: creating it checks at start-up that the module is on the class path.
 */
public class ManifestApiDummy {
}
