/*
 * Builds the ObjectBox data model for ten entity types and hands it to a BoxStoreBuilder.
 * builder() calls getModel(), which runs one buildEntity method per entity against a single shared
 * ModelBuilder and turns the result into a byte array. builder() then registers the matching
 * EntityInfo singleton for each entity, which binds each model entry to its Java class and cursor
 * factory. The numeric ids and long uids used here must stay in step with the per-entity classes
 * that repeat them. For example, OfflineMapInfo is entity 12 and Position is entity 18, both here
 * and in OfflineMapInfo_ and Position_.
 */
package com.brasalor.bigdevice.phone.entity;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

    /**
     * Returns a builder that carries both the serialized model and the ten EntityInfo
     * registrations, listed in the same order as the buildEntity calls in getModel(). An entity
     * added to the model should also get its EntityInfo registered here, so that the model entry
     * and its class stay paired.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(BigDevice_.__INSTANCE);
        builder.entity(BigDeviceConfig_.__INSTANCE);
        builder.entity(BigDeviceGroup_.__INSTANCE);
        builder.entity(BigDeviceIndex_.__INSTANCE);
        builder.entity(BigDeviceTrajectory_.__INSTANCE);
        builder.entity(FenceEntity_.__INSTANCE);
        builder.entity(FenceWarming_.__INSTANCE);
        builder.entity(JPosition_.__INSTANCE);
        builder.entity(OfflineMapInfo_.__INSTANCE);
        builder.entity(Position_.__INSTANCE);
        return builder;
    }

    /**
     * Assembles the whole schema into one byte array. The three last-id calls record the highest
     * entity, index and relation ids, each with its uid. Entity id 22 belongs to JPosition, the
     * largest entity id below. Relation id 8, with the same uid, is the positions relation
     * declared in buildEntityFenceEntity. The buildEntity calls run in alphabetical order of
     * entity name, not in order of entity id.
     */
    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(22, 7437616962008216277L);
        modelBuilder.lastIndexId(5, 5632082961840406437L);
        modelBuilder.lastRelationId(8, 2105156151651696323L);
        buildEntityBigDevice(modelBuilder);
        buildEntityBigDeviceConfig(modelBuilder);
        buildEntityBigDeviceGroup(modelBuilder);
        buildEntityBigDeviceIndex(modelBuilder);
        buildEntityBigDeviceTrajectory(modelBuilder);
        buildEntityFenceEntity(modelBuilder);
        buildEntityFenceWarming(modelBuilder);
        buildEntityJPosition(modelBuilder);
        buildEntityOfflineMapInfo(modelBuilder);
        buildEntityPosition(modelBuilder);
        return modelBuilder.build();
    }

    /**
     * Each property() call takes a column name and a type code, then id() gives its model id and
     * uid. Comparing with OfflineMapInfo_ shows that code 9 means String, 8 means double, 6 means
     * long and 5 means int. Property ids need not follow the order of the list. Here head carries
     * id 23 between name with id 6 and speed with id 19.
     */
    private static void buildEntityBigDevice(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BigDevice");
        // Entity id 8 with its uid. lastPropertyId is set at or above every property id listed for
        // this entity; it is 81 here, while the largest listed id is 75, for distanceTime.
        entityBuilder.id(8, 927082229059786741L).lastPropertyId(81, 6586610336537784441L);
        // imei carries flags 129, the same value given to the id property of OfflineMapInfo, which
        // OfflineMapInfo_ marks as the id. So imei acts as this entity's object id, and it has the
        // long type code 6, like those id properties.
        entityBuilder.property("imei", 6).id(1, 6765977129984815461L).flags(129);
        entityBuilder.property("tx", 8).id(2, 8390817494266550391L);
        entityBuilder.property("rx", 8).id(3, 4173425766702768776L);
        entityBuilder.property("groupId", 6).id(4, 3331511575039161677L);
        entityBuilder.property("index", 5).id(5, 6169068271180836024L);
        entityBuilder.property("name", 9).id(6, 411999768257231120L);
        entityBuilder.property("head", 9).id(23, 2241407352581981587L);
        entityBuilder.property("speed", 5).id(19, 2511838940172841274L);
        entityBuilder.property("battery", 5).id(14, 1556650542872756934L);
        entityBuilder.property("lastLat", 8).id(15, 4721842439617744925L);
        entityBuilder.property("lastLng", 8).id(16, 6950269510397271842L);
        entityBuilder.property("altitude", 8).id(17, 9023862791246418585L);
        entityBuilder.property("gpsStatus", 5).id(20, 5763460541876467218L);
        entityBuilder.property("senor", 5).id(21, 8762105619420042111L);
        entityBuilder.property("course", 5).id(22, 6056763479787245757L);
        entityBuilder.property("lastLocationTime", 6).id(18, 2539173628106418773L);
        entityBuilder.property("isVisibility", 1).id(13, 6451557932343705240L);
        entityBuilder.property("isSel", 1).id(24, 5760280546765186489L);
        entityBuilder.property("isSingleSel", 1).id(56, 8001807225417605126L);
        entityBuilder.property("index2", 5).id(25, 8620753641978922014L);
        entityBuilder.property("isNetLocation", 1).id(26, 3855958403016110750L);
        entityBuilder.property("fontColor", 5).id(28, 4308921987903707061L);
        entityBuilder.property("isOnclick", 1).id(29, 4340709739212314300L);
        entityBuilder.property("isDeleteTrajectory", 1).id(30, 7924984926220325293L);
        entityBuilder.property("shockLeve", 5).id(31, 4377896843654143983L);
        entityBuilder.property("shockType", 5).id(54, 848459140578405366L);
        entityBuilder.property("locationZero", 5).id(32, 834744442280910651L);
        entityBuilder.property("sound", 5).id(34, 2880325831442151363L);
        entityBuilder.property("led", 1).id(35, 7591296077274712567L);
        entityBuilder.property("valueBackup1", 5).id(36, 1781052780635276909L);
        entityBuilder.property("rotation", 9).id(42, 4541050245400568997L);
        entityBuilder.property("poitDegree", 8).id(66, 8258629555296285443L);
        entityBuilder.property("historyTraTime", 6).id(33, 7053710557376603952L);
        entityBuilder.property("trainingjudgment", 1).id(45, 4885825034311338295L);
        entityBuilder.property("isOnlineBl", 1).id(52, 1373749318693255895L);
        entityBuilder.property("isFlicker", 1).id(53, 3499287344395349830L);
        entityBuilder.property("soundTime", 6).id(55, 2786910800821463860L);
        entityBuilder.property("isShowMarker", 1).id(51, 6226487832751830750L);
        entityBuilder.property("isShowTrajectory", 1).id(58, 7517569734914019934L);
        entityBuilder.property("speedPoint", 5).id(59, 626562704325075092L);
        entityBuilder.property("accuracy", 7).id(60, 1233017636594610250L);
        entityBuilder.property("satellite", 5).id(61, 4924932816257946724L);
        entityBuilder.property("residenceStartTime", 6).id(62, 3671206570121226481L);
        entityBuilder.property("residenceLat", 8).id(63, 1259881058955676068L);
        entityBuilder.property("residenceLng", 8).id(64, 745654077376282613L);
        entityBuilder.property("residencetimes", 6).id(65, 7639346519583424265L);
        entityBuilder.property("markerType", 5).id(67, 3449271117483049508L);
        entityBuilder.property("dogImei", 6).id(68, 232047618264547411L);
        entityBuilder.property("isTips", 1).id(69, 3655053862206935456L);
        entityBuilder.property("iccid_1", 9).id(70, 7669022019143999132L);
        entityBuilder.property("iccid_2", 9).id(71, 6224366272149681401L);
        entityBuilder.property("isBark", 1).id(72, 8354164743738185713L);
        entityBuilder.property("Hardware_version", 9).id(73, 5359760765020346029L);
        entityBuilder.property("distanceTime", 6).id(75, 287542076024000430L);
        entityBuilder.entityDone();
    }

    private static void buildEntityBigDeviceConfig(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BigDeviceConfig");
        // lastPropertyId 10 equals the id of lastChannel, the highest id listed for this entity.
        entityBuilder.id(10, 679135006209087915L).lastPropertyId(10, 292819196636546038L);
        entityBuilder.flags(1);
        entityBuilder.property("channelName", 9).id(7, 1200887562614679499L);
        // The id property is listed second, after channelName. What marks it as the id is flags
        // 129, the same value used for OfflineMapInfo's id.
        entityBuilder.property("id", 6).id(6, 8858322307298223888L).flags(129);
        entityBuilder.property("lastPower", 2).id(9, 3450576766206829760L);
        entityBuilder.property("lastChannel", 8).id(10, 292819196636546038L);
        entityBuilder.entityDone();
    }

    private static void buildEntityBigDeviceGroup(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BigDeviceGroup");
        // groupId, with flags 129, acts as the id here, as imei does in BigDevice. lastPropertyId
        // 5 equals the id of isVisibility.
        entityBuilder.id(7, 4522398615485129609L).lastPropertyId(5, 1543431248353477601L);
        entityBuilder.property("groupId", 6).id(1, 2278879967565495141L).flags(129);
        entityBuilder.property("groupName", 9).id(2, 7844745552223595668L);
        entityBuilder.property("groupThemeColor", 5).id(3, 3512952920607688761L);
        entityBuilder.property("deviceCount", 5).id(4, 2634348870518134969L);
        entityBuilder.property("isVisibility", 1).id(5, 1543431248353477601L);
        entityBuilder.entityDone();
    }

    private static void buildEntityBigDeviceIndex(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BigDeviceIndex");
        // index is a long with flags 129 and serves as the id. imei is a plain long column here,
        // and lastPropertyId 3 matches isExis.
        entityBuilder.id(11, 3036087710511240990L).lastPropertyId(3, 9185642252091642177L);
        entityBuilder.property("index", 6).id(1, 1551032187822807150L).flags(129);
        entityBuilder.property("imei", 6).id(2, 4326688514877890214L);
        entityBuilder.property("isExis", 1).id(3, 9185642252091642177L);
        entityBuilder.entityDone();
    }

    private static void buildEntityBigDeviceTrajectory(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BigDeviceTrajectory");
        entityBuilder.id(9, 5369523106575470011L).lastPropertyId(13, 5395438154771983313L);
        entityBuilder.property("imei", 6).id(1, 248033284268907965L);
        entityBuilder.property("lat", 8).id(3, 716362447647360528L);
        entityBuilder.property("lng", 8).id(4, 7421038873917433676L);
        // Trajectory rows take their id from time, the property with flags 129, not from imei,
        // which is listed first and has no flags.
        entityBuilder.property("time", 6).id(9, 5853858164946033841L).flags(129);
        entityBuilder.property("angel", 5).id(10, 130797127042634772L);
        entityBuilder.property("markerTime", 6).id(11, 708951427106310964L);
        entityBuilder.property("distanceCount", 6).id(12, 95133656723421553L);
        entityBuilder.property("fontColor", 5).id(13, 5395438154771983313L);
        entityBuilder.entityDone();
    }

    private static void buildEntityFenceEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("FenceEntity");
        entityBuilder.id(20, 3818640070645899305L).lastPropertyId(7, 4448403859560281889L);
        entityBuilder.property("name", 9).id(2, 4640392179835962512L);
        entityBuilder.property("isOpenFence", 1).id(3, 8864849857302418511L);
        entityBuilder.property("isOpenVibration", 1).id(4, 2996383272134279323L);
        entityBuilder.property("fontColor", 5).id(7, 4448403859560281889L);
        entityBuilder.property("uid", 6).id(6, 3743001473141360122L);
        // This id carries flags 1 rather than 129, the same form that Position, JPosition and
        // FenceWarming use for their id properties.
        entityBuilder.property("id", 6).id(1, 5078281537213355655L).flags(1);
        // Declares the positions relation as relation id 8 with its uid, followed by the target
        // entity id 18 and its uid. These are exactly the values buildEntityPosition gives
        // Position, so they must change together. The same relation id and uid appear again as
        // lastRelationId in getModel().
        entityBuilder.relation("positions", 8, 2105156151651696323L, 18, 5316705474114923610L);
        entityBuilder.entityDone();
    }

    private static void buildEntityFenceWarming(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("FenceWarming");
        entityBuilder.id(21, 8497255936023640880L).lastPropertyId(6, 5272915715974184020L);
        entityBuilder.property("name", 9).id(1, 6574376246171800988L);
        entityBuilder.property("fenceName", 9).id(2, 8743375875051960251L);
        entityBuilder.property("fontColor", 5).id(3, 8099083229069092897L);
        entityBuilder.property("tsm", 6).id(4, 7448366252234521988L);
        entityBuilder.property("updateTime", 6).id(5, 5525127641533000610L);
        // The id is listed last, with flags 1. lastPropertyId 6 on the entity line equals this id.
        entityBuilder.property("id", 6).id(6, 5272915715974184020L).flags(1);
        entityBuilder.entityDone();
    }

    private static void buildEntityJPosition(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("JPosition");
        // JPosition has the highest entity id, 22, so getModel() passes 22 and this same uid to
        // lastEntityId.
        entityBuilder.id(22, 7437616962008216277L).lastPropertyId(13, 526269144355864819L);
        entityBuilder.property("id", 6).id(1, 4706107973688562218L).flags(1);
        entityBuilder.property("lat", 8).id(2, 5223177243573680510L);
        entityBuilder.property("lng", 8).id(3, 610413203792978255L);
        entityBuilder.property("title", 9).id(4, 7437914312176725071L);
        entityBuilder.property("isNeedCoord", 1).id(5, 5415686179014540491L);
        entityBuilder.property("imei", 6).id(6, 4147970608220129775L);
        entityBuilder.property("altitude", 8).id(7, 2714736264673545597L);
        entityBuilder.property("accuracy", 7).id(8, 4864063731023966260L);
        entityBuilder.property("angel", 7).id(9, 3901157902280181628L);
        entityBuilder.property("fontColor", 5).id(10, 6318096382943592375L);
        entityBuilder.property("speed", 7).id(11, 4850600464607332924L);
        entityBuilder.property("updateTime", 6).id(12, 4967482386561789363L);
        entityBuilder.property("sourceType", 9).id(13, 526269144355864819L);
        entityBuilder.entityDone();
    }

    private static void buildEntityOfflineMapInfo(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("OfflineMapInfo");
        // Entity id 12 matches __ENTITY_ID and getEntityId() in OfflineMapInfo_. Each property id
        // below must equal the second Property argument in that class. For example, sizeStr is 8
        // and currentCount is 7 in both places.
        entityBuilder.id(12, 7730065137969363871L).lastPropertyId(9, 3107411953190690918L);
        entityBuilder.property("areaName", 9).id(1, 8334634191960558084L);
        entityBuilder.property("lat", 8).id(2, 2480593907072865780L);
        entityBuilder.property("lng", 8).id(3, 8619782089421009720L);
        entityBuilder.property("count", 6).id(4, 3609916975138973684L);
        entityBuilder.property("sizeStr", 9).id(8, 7699215569074515121L);
        entityBuilder.property("currentCount", 6).id(7, 9089685274336275653L);
        entityBuilder.property("tileSize", 5).id(9, 3107411953190690918L);
        // OfflineMapInfo_ builds its id Property with model id 6 and the id flag set, so this line
        // and that field describe the same column.
        entityBuilder.property("id", 6).id(6, 5053913676011330804L).flags(129);
        entityBuilder.entityDone();
    }

    private static void buildEntityPosition(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Position");
        // Position is entity 18, the target of FenceEntity's positions relation, and Position_
        // repeats 18 as its entity id. Its property ids 1 to 4 match the Property fields in
        // Position_.
        entityBuilder.id(18, 5316705474114923610L).lastPropertyId(4, 8432692455502116774L);
        entityBuilder.property("lat", 8).id(1, 1088857778679297170L);
        entityBuilder.property("lng", 8).id(2, 4715169003983331701L);
        entityBuilder.property("altitude", 8).id(3, 3783857446403765495L);
        entityBuilder.property("id", 6).id(4, 8432692455502116774L).flags(1);
        entityBuilder.entityDone();
    }
}
