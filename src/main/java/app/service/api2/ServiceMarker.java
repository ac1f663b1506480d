package app.service.api2;

/**
 * Service接口标志类
 */
public interface ServiceMarker {
}
