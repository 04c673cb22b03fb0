package com.dravitia.sdk.isdkplugin.advert.comon;

import com.dravitia.sdk.isdkplugin.advert.params.AdCreateInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdPlatformConfigs;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitOpInfo;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStatus;
import com.dravitia.sdk.isdkplugin.advert.params.AdUnitStyle;
import com.dravitia.sdk.isdkplugin.advert.params.SetAdUnitStyleInfo;
import com.dravitia.sdk.isdkplugin.advert.params.ShowAdUnityResult;
import com.dravitia.sdklibs.common.AnyResult;
import com.dravitia.sdklibs.tasks.ErrorInfo;
import com.dravitia.sdklibs.tasks.TaskCallback;
import com.dravitia.sdklibs.tasks.TaskEventBundle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host plug-in framework's unit manager (the host is not served by any registry).
 * It keeps the units by object id, finds one from an op's queryInfo, forwards the call (failing
 * the callback when no unit matches), tracks each unit's status from the answers it passes on, and
 * passes the unit's events to the listener set for it.
 */
public class AdvertUnitsManager {
    protected AdPlatformConfigs platformConfigs;
    protected final Map<String, IAdvertUnit> units = new LinkedHashMap<>();
    protected final Map<String, AdUnitStatus> statuses = new HashMap<>();
    protected final Map<String, TaskCallback<AdvertEvent>> listeners = new HashMap<>();

    public void setPlatformConfigs(AdPlatformConfigs configs) {
        platformConfigs = configs;
    }

    /** Fills an empty placementId with the platform's default placement for the advert type. */
    public void fixAdCreateInfo(AdCreateInfo createInfo) {
        if ((createInfo.placementId == null || createInfo.placementId.isEmpty()) && platformConfigs != null) {
            createInfo.placementId = platformConfigs.getPlacementId(createInfo.advertType);
        }
    }

    public void putAdUnit(IAdvertUnit unit) {
        units.put(unit.getObjectId(), unit);
    }

    public void loadAdUnit(AdUnitOpInfo opInfo, TaskCallback<AnyResult> callbacks) {
        IAdvertUnit unit = findAdUnitOrFail(opInfo, callbacks);
        if (unit != null) {
            statuses.put(unit.getObjectId(), AdUnitStatus.Loading);
            unit.load(opInfo.params, relay(unit, AdUnitStatus.Loaded, AdUnitStatus.LoadFailed, callbacks));
        }
    }

    public void showAdUnit(AdUnitOpInfo opInfo, TaskCallback<ShowAdUnityResult> callbacks) {
        IAdvertUnit unit = findAdUnitOrFail(opInfo, callbacks);
        if (unit != null) {
            unit.show(opInfo.params, relay(unit, AdUnitStatus.Shown, null, callbacks));
        }
    }

    public void hideAdUnit(AdUnitOpInfo opInfo, TaskCallback<AnyResult> callbacks) {
        IAdvertUnit unit = findAdUnitOrFail(opInfo, callbacks);
        if (unit != null) {
            unit.hide();
            callbacks.onSuccess(AnyResult.defaultValue);
        }
    }

    public void destroyAdUnit(AdUnitOpInfo opInfo, TaskCallback<AnyResult> callbacks) {
        IAdvertUnit unit = findAdUnitOrFail(opInfo, callbacks);
        if (unit != null) {
            unit.destroy();
            units.remove(unit.getObjectId());
            listeners.remove(unit.getObjectId());
            statuses.put(unit.getObjectId(), AdUnitStatus.Destroyed);
            callbacks.onSuccess(AnyResult.defaultValue);
        }
    }

    public void setAdUnitStyle(SetAdUnitStyleInfo setStyleInfo, TaskCallback<AdUnitStyle> callbacks) {
        IAdvertUnit unit = findAdUnitOrFail(setStyleInfo, callbacks);
        if (unit != null) {
            unit.setStyle(setStyleInfo.style);
            callbacks.onSuccess(setStyleInfo.style);
        }
    }

    /** The units draw no click zone of their own: the style is taken as it is given. */
    public void setAdUnitClickZoneStyle(SetAdUnitStyleInfo setStyleInfo, TaskCallback<AdUnitStyle> callbacks) {
        if (findAdUnitOrFail(setStyleInfo, callbacks) != null) {
            callbacks.onSuccess(setStyleInfo.style);
        }
    }

    /** A destroyed unit is still known by its unitId; a unit never loaded has no status. */
    public AdUnitStatus getAdUnitStatus(AdUnitOpInfo opInfo) {
        IAdvertUnit unit = findAdUnit(opInfo);
        AdUnitStatus status = statuses.get(unit != null ? unit.getObjectId() : opInfo.queryInfo.unitId);
        return status != null ? status : AdUnitStatus.None;
    }

    public AdUnitInfo getAdUnitInfo(AdUnitOpInfo opInfo) {
        IAdvertUnit unit = findAdUnit(opInfo);
        if (unit == null) {
            return null;
        }
        AdUnitInfo info = new AdUnitInfo();
        info.unitId = unit.getObjectId();
        info.advertType = unit.getAdvertType();
        info.placementId = unit.getPlacementId();
        info.sdkName = unit.getSDKName();
        return info;
    }

    public void setAdUnitEventListener(AdUnitOpInfo opInfo, TaskCallback<AdvertEvent> callbacks) {
        IAdvertUnit unit = findAdUnitOrFail(opInfo, callbacks);
        if (unit != null) {
            listeners.put(unit.getObjectId(), callbacks);
        }
    }

    public boolean isAdUnitReady(AdUnitOpInfo opInfo) {
        return getAdUnitStatus(opInfo) == AdUnitStatus.Loaded;
    }

    public boolean isAdUnitAlive(AdUnitOpInfo opInfo) {
        return findAdUnit(opInfo) != null;
    }

    /** By unitId when it is set, else the first unit of the advertType (and placementId, when set). */
    protected IAdvertUnit findAdUnit(AdUnitOpInfo opInfo) {
        AdUnitInfo query = opInfo.queryInfo;
        if (query.unitId != null && !query.unitId.isEmpty()) {
            return units.get(query.unitId);
        }
        for (IAdvertUnit unit : units.values()) {
            if (unit.getAdvertType().equals(query.advertType) && (query.placementId == null
                    || query.placementId.isEmpty() || query.placementId.equals(unit.getPlacementId()))) {
                return unit;
            }
        }
        return null;
    }

    private IAdvertUnit findAdUnitOrFail(AdUnitOpInfo opInfo, TaskCallback<?> callbacks) {
        IAdvertUnit unit = findAdUnit(opInfo);
        if (unit == null) {
            callbacks.onFailed(new ErrorInfo("advert unit not found", "ADVERT_UNIT_NOT_FOUND"));
        }
        return unit;
    }

    /**
     * Passes a unit's answers on to the caller, noting the status each leaves the unit in (none
     * for null), and its events to the caller and the unit's event listener.
     */
    private <T> TaskCallback<T> relay(IAdvertUnit unit, AdUnitStatus onSuccess, AdUnitStatus onFailed, TaskCallback<T> caller) {
        final String id = unit.getObjectId();
        return new TaskCallback<T>() {
            @Override
            public void onSuccess(T value) {
                statuses.put(id, onSuccess);
                caller.onSuccess(value);
            }

            @Override
            public void onFailed(ErrorInfo err) {
                if (onFailed != null) {
                    statuses.put(id, onFailed);
                }
                caller.onFailed(err);
            }

            @Override
            public void onEvent(TaskEventBundle<?> event) {
                caller.onEvent(event);
                TaskCallback<AdvertEvent> listener = listeners.get(id);
                if (listener != null) {
                    listener.onEvent(event);
                }
            }
        };
    }
}
