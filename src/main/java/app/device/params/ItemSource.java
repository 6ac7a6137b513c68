package app.device.params;

/**
 * Source of the software items in the report. DeviceReportBuilder reads them from ItemSourceImpl.
 */
public interface ItemSource
{
}
