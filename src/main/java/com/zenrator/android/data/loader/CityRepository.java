/*
 * Supplies the current city from the local database and refreshes it from the network.
 * getCurrentCity reads the row stored under a fixed id and maps it to the domain City, or
 * substitutes a built-in default when the row is absent or the read fails. refreshCities fetches a
 * city from the API, converts it to the domain model and then to the database form, and saves it
 * through the DAO.
 */
package com.zenrator.android.data.loader;

import rx.Observable;
import rx.functions.Func1;

import com.zenrator.android.data.api.ApiProvider;
import com.zenrator.android.data.api.ApiService;
import com.zenrator.android.data.api.mapper.ApiCityMapper;
import com.zenrator.android.data.api.model.ApiCity;
import com.zenrator.android.data.db.dao.CityDao;
import com.zenrator.android.data.db.mapper.CityMapper;
import com.zenrator.android.data.db.model.DbCity;
import com.zenrator.android.data.search.SearchRepository;
import com.zenrator.android.data.model.City;

import java.util.TimeZone;

public final class CityRepository {

    private static final long CITY_ID = 15L;

    /**
     * Built in the instance initializer, which runs before the constructor body, with zero
     * coordinates and the time zone SearchRepository reports when the repository is created.
     */
    private final City DEFAULT_CITY;
    {
        String CITY_NAME = "Moscow";
        TimeZone TIME_ZONE = SearchRepository.INSTANCE.getTimeZone();
        DEFAULT_CITY = new City(CITY_ID, CITY_NAME, TIME_ZONE, 0.0, 0.0);
    }

    private final ApiService api;
    private final CityDao daoCity;
    private final CityMapper mapperDbCity;
    private final ApiCityMapper mapperApiCity;

    public CityRepository() {
        api = ApiProvider.ApiServicesInstance.getService();
        daoCity = new CityDao();
        mapperDbCity = new CityMapper();
        mapperApiCity = new ApiCityMapper();
    }

    public Observable<City> getCurrentCity() {
        // a missing or unreadable city falls back to the default one
        return daoCity.findById(CITY_ID)
                .defaultIfEmpty((DbCity) null)
                .onErrorReturn(ErrorToNullFunction.INSTANCE)
                .map(new Func1<DbCity,City>() {
                    @Override
                    public City call(DbCity it) {
                        // A null here comes from defaultIfEmpty or onErrorReturn upstream, not
                        // from the mapper.
                        return (it != null) ? mapperDbCity.toDomain(it) : DEFAULT_CITY;
                    }
                });
    }

    public Observable<Boolean> refreshCities() {
        // switchMap drops a save that is still running if the API emits another city; the Boolean
        // emitted is whatever the DAO save returns.
        return api.getCity().map(new Func1<ApiCity, City>() {
            @Override
            public City call(ApiCity it) {
                return mapperApiCity.toCity(it);
            }
        }).switchMap(new Func1<City,Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(City it) {
                return daoCity.save(mapperDbCity.toDb(it));
            }
        });
    }
}
