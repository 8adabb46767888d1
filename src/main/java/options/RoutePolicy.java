package options;

/**
 * How a route configuration resolves a route; set on a configuration by whoever owns the policy.
 */
public interface RoutePolicy {
}
